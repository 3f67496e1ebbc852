package com.privovio.community.style.ranking

import android.os.Parcel
import android.os.Parcelable

import com.privovio.community.variable.forum.post.head.Author.UserRanking

/**
 * The data class which setup user rankings belong to which user ranking will show that ranking
 *
 * @property showRankingFlag 指定排行是否該顯示，使用and運算，上述例如0b111代表要顯示所有排行
 */
data class ShowUserRanking(val showRankingFlag: Int) : Parcelable {
    /**
     * The data class which setup user rankings belong to which user ranking will show that ranking
     *
     * @param showRankings Collect of user ranking for showing ranking
     */
    constructor(
        showRankings: Collection<UserRanking> = setOf(
            UserRanking.Normal,
            UserRanking.Owner,
            UserRanking.Supervisor
        )
    ) : this(showRankings.fold(0b0) { mask, ranking ->
        mask or ranking.value
    })

    /**
     * Check the ranking that show or not
     *
     * @param userRanking A user ranking
     * @return
     *  - True, ranking is show
     *  - False, ranking is not shown
     */
    fun isShowRanking(userRanking: UserRanking): Boolean {
        // A ranking counts as shown when any of its bits is set in the flag, so a ranking whose
        // value has several bits matches if only one of them is present.
        return showRankingFlag and userRanking.value != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the flag crosses the parcel, so every way of building this object reduces to that one
     * int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(showRankingFlag)
    }

    companion object CREATOR : Parcelable.Creator<ShowUserRanking> {
        override fun createFromParcel(parcel: Parcel): ShowUserRanking {
            // Goes through the primary constructor with the raw flag; the collection constructor
            // would fold it again.
            return ShowUserRanking(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ShowUserRanking?> {
            return arrayOfNulls(size)
        }
    }
}
