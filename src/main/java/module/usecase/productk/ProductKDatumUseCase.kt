/*
 * One price row. Fields default to zero or an empty date, and futures rows rely on this default
 * for totalPrice.
 */
package module.usecase.productk

data class ProductKDatumUseCase(
    val date: String = "",
    val openPrice: Float = 0f,
    val highestPrice: Float = 0f,
    val lowestPrice: Float = 0f,
    val closingPrice: Float = 0f,
    val totalVolume: Float = 0f,
    val totalPrice: Float = 0f,
    val priceChange: Float = 0f,
    val quoteChange: Float = 0f
)
