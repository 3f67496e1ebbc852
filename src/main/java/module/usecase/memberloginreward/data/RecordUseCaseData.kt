package module.usecase.memberloginreward.data

/**
 * @param sn 流水號
 * @param prizeId 會員禮品ID
 * @param createTime 建立時間
 * @param name 贈品名稱
 * @param icon 贈品圖示
 * @param type 類型
 * @param itemId 項目編號
 * @param itemValue 項目值
 * @param itemData 項目資料
 */
data class RecordUseCaseData(
    val sn: Int,
    val prizeId: Int,
    val createTime: String,
    val name: String,
    val icon: String,
    val type: Int,
    val itemId: Int,
    val itemValue: Int,
    val itemData: String,
)
