package module.usecase.inventory

/**
 * The share holding state.
 */
data class ShareHoldingState(

    /**
     * The stock id.
     */
    val stockId: String,

    /**
     * The holding type.
     */
    val holdingType: HoldingType,

    /**
     * The total holding volume.
     */
    val holdingVolume: Int,

    )
