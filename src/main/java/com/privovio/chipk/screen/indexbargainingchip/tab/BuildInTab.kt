/*
 * Defines the built-in tabs of the index screen as a sealed hierarchy, and each tab builds the
 * fragment that acts as its ProductStateChangedListener. All tabs except Forum are singleton
 * objects. Forum carries a from string. Each singleton writes one marker integer to a Parcel, and
 * its CREATOR gives back the same object instance when that marker is nonzero, so identity
 * comparisons still hold after a parcel round trip. The Foreign, MainForce, Government and
 * SecuritiesLending tabs share IndexTableFragment and differ only in the integer passed to its
 * factory.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab

import android.os.Parcel
import android.os.Parcelable

import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment
import com.privovio.chipk.screen.indexbargainingchip.IndexTableFragment
import com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis.IndexAnalysisFragment
import com.privovio.chipk.screen.indexbargainingchip.tab.compositechange.CompositeChangeFragment
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.ProductKChartFragment
import com.privovio.chipk.screen.indexbargainingchip.tab.realtime.ProductRealtimeFragment

/**
 * Because the class is sealed, every subtype is declared in this file, so a when over BuildInTab
 * can be exhaustive without an else branch.
 */
sealed class BuildInTab : ContentTab {

    object Realtime : BuildInTab() {
        /**
         * The return type requires the fragment type itself to implement
         * ProductStateChangedListener.
         */
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            return ProductRealtimeFragment.newInstance()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The int carries no data and acts only as a nonzero marker. createFromParcel reads
            // exactly this one int, so the write and the read must stay paired.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Realtime>{
            override fun createFromParcel(source: Parcel): Realtime? {
                // The 1 written above yields the singleton itself rather than a copy. A 0 yields
                // null.
                return if (source.readInt() != 0) {
                    Realtime
                } else {
                    null
                }
            }

            // This follows the Parcelable.Creator contract: it returns an array of the requested
            // length filled with nulls, so size 3 gives [null, null, null].
            override fun newArray(size: Int): Array<Realtime?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The K-line tab uses the same one-int marker format and CREATOR scheme as Realtime.
     */
    object IndexKLine : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            return ProductKChartFragment.newInstance()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<IndexKLine> {
            override fun createFromParcel(source: Parcel): IndexKLine? {
                return if (source.readInt() != 0) {
                    IndexKLine
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<IndexKLine?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The chip analysis tab is backed by IndexAnalysisFragment and is parcelled with the same
     * marker scheme.
     */
    object ChipAnalysis : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            return IndexAnalysisFragment.newInstance()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChipAnalysis> {
            override fun createFromParcel(source: Parcel): ChipAnalysis? {
                return if (source.readInt() != 0) {
                    ChipAnalysis
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<ChipAnalysis?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Forum is the only tab with state. As a data class, two Forum tabs are equal exactly when
     * their from strings match.
     */
    data class Forum(
        val from: String
    ) : BuildInTab() {

        override fun createStockStateChangedListener(): ProductStateChangedListener {
            val forum3Fragment = Forum3Fragment.newInstance(from)
            // The empty-list layout is set before the fragment is returned, so the caller receives
            // it already configured.
            forum3Fragment.setEmptyListLayoutResource(R.layout.layout_no_article_stock)
            return forum3Fragment
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only from is written, so createFromParcel must read exactly one string back.
            parcel.writeString(from)
        }

        companion object CREATOR : Parcelable.Creator<Forum> {
            override fun createFromParcel(parcel: Parcel): Forum {
                // from is non-null, so writeToParcel never writes null here. If a parcel held null
                // at this position, the !! would throw NullPointerException instead of returning a
                // Forum.
                return Forum(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Forum?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Foreign : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            // The four table tabs pass distinct integers to the same factory: Foreign 4, MainForce
            // 5, Government 6, SecuritiesLending 7. Editing one number changes only what that
            // tab's fragment is built with.
            return IndexTableFragment.newInstance(4)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Foreign> {
            override fun createFromParcel(source: Parcel): Foreign? {
                return if (source.readInt() != 0) {
                    Foreign
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<Foreign?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The Government tab uses the same IndexTableFragment with its own argument and the usual
     * one-int parcel marker.
     */
    object Government : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            return IndexTableFragment.newInstance(6)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Government> {
            override fun createFromParcel(source: Parcel): Government? {
                return if (source.readInt() != 0) {
                    Government
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<Government?> {
                return arrayOfNulls(size)
            }
        }
    }

    object MainForce : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            // The integers do not follow declaration order (Government, declared above, uses 6),
            // so check each object individually rather than by position.
            return IndexTableFragment.newInstance(5)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MainForce> {
            override fun createFromParcel(source: Parcel): MainForce? {
                return if (source.readInt() != 0) {
                    MainForce
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<MainForce?> {
                return arrayOfNulls(size)
            }
        }
    }

    object SecuritiesLending : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            return IndexTableFragment.newInstance(7)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SecuritiesLending> {
            override fun createFromParcel(source: Parcel): SecuritiesLending? {
                return if (source.readInt() != 0) {
                    SecuritiesLending
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<SecuritiesLending?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * CompositeChange is the last built-in tab. It is backed by CompositeChangeFragment rather
     * than the shared table fragment.
     */
    object CompositeChange : BuildInTab() {
        override fun createStockStateChangedListener(): ProductStateChangedListener {
            return CompositeChangeFragment.newInstance()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CompositeChange> {
            override fun createFromParcel(source: Parcel): CompositeChange? {
                // As with every singleton here, a zero marker returns null instead of the object,
                // so code that reads these tabs from a Parcel has to accept a null result.
                return if (source.readInt() != 0) {
                    CompositeChange
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<CompositeChange?> {
                return arrayOfNulls(size)
            }
        }
    }
}
