/*
 * Models a trade kind as one of nine subclasses, each holding only a display description, and lets
 * each be passed through an Android Parcel. The companion's valueOf is the way in from raw data:
 * it turns a type number plus description into the matching subclass, or null. Every subclass
 * writes just its description string, and its CREATOR reads that one string back. The parcel
 * therefore holds no type number, so the reader must already know the concrete class. Because the
 * subclasses are data classes, two kinds are equal only when both their class and their
 * description match.
 */
package com.privovio.capitalorder.model.data.inventory

import android.os.Parcel
import android.os.Parcelable

/**
 * 買賣類別，Example: 融資/融券
 */
sealed class Kind(
    open val description: String
) : Parcelable {

    /**
     * Built by valueOf for type number 0. Like every sibling below, its parcel form is a single
     * string. So writeToParcel and createFromParcel must stay in step: any field added here has to
     * be written and read in the same order.
     */
    data class Normal(
        override val description: String
    ) : Kind(description) {

        /**
         * Returns 0 because the parcel carries only a string and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The flags are ignored. The description is the only value written, and createFromParcel
         * reads it back as the first and only entry.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Normal> {
                override fun createFromParcel(parcel: Parcel): Normal {
                    // Reads back the single string written by writeToParcel. If anything were
                    // written before it, this would read the wrong value.
                    val description = parcel.readString()
                    return Normal(description)
                }

                // Returns an array of the requested size filled with nulls, which the framework
                // then fills with rebuilt items.
                override fun newArray(size: Int): Array<Normal?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 1. It uses the same one-string parcel layout as Normal.
     */
    data class DelegateMargeTrade(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<DelegateMargeTrade> {
                override fun createFromParcel(parcel: Parcel): DelegateMargeTrade {
                    val description = parcel.readString()
                    return DelegateMargeTrade(description)
                }

                override fun newArray(size: Int): Array<DelegateMargeTrade?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 2. It uses the same one-string parcel layout.
     */
    data class DelegateShortSell(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<DelegateShortSell> {
                override fun createFromParcel(parcel: Parcel): DelegateShortSell {
                    val description = parcel.readString()
                    return DelegateShortSell(description)
                }

                override fun newArray(size: Int): Array<DelegateShortSell?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 3. It uses the same one-string parcel layout.
     */
    data class MargeTrade(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<MargeTrade> {
                override fun createFromParcel(parcel: Parcel): MargeTrade {
                    val description = parcel.readString()
                    return MargeTrade(description)
                }

                override fun newArray(size: Int): Array<MargeTrade?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 4. It uses the same one-string parcel layout.
     */
    data class ShortSell(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<ShortSell> {
                override fun createFromParcel(parcel: Parcel): ShortSell {
                    val description = parcel.readString()
                    return ShortSell(description)
                }

                override fun newArray(size: Int): Array<ShortSell?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 5. It uses the same one-string parcel layout.
     */
    data class DayTrade(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<DayTrade> {
                override fun createFromParcel(parcel: Parcel): DayTrade {
                    val description = parcel.readString()
                    return DayTrade(description)
                }

                override fun newArray(size: Int): Array<DayTrade?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 6. It uses the same one-string parcel layout.
     */
    data class NowTrade(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<NowTrade> {
                override fun createFromParcel(parcel: Parcel): NowTrade {
                    val description = parcel.readString()
                    return NowTrade(description)
                }

                override fun newArray(size: Int): Array<NowTrade?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 8. No subclass is mapped to 7, so this follows 6 directly.
     */
    data class StickSell(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<StickSell> {
                override fun createFromParcel(parcel: Parcel): StickSell {
                    val description = parcel.readString()
                    return StickSell(description)
                }

                override fun newArray(size: Int): Array<StickSell?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Built by valueOf for type number 9, the highest number valueOf accepts.
     */
    data class NoStickSell(
        override val description: String
    ) : Kind(description) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<NoStickSell> {
                override fun createFromParcel(parcel: Parcel): NoStickSell {
                    val description = parcel.readString()
                    return NoStickSell(description)
                }

                override fun newArray(size: Int): Array<NoStickSell?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        /**
         * Returns null unless both halves of the pair are present and the number is one of 0–6, 8
         * or 9. For example, Pair(3, "融資") gives MargeTrade("融資"), Pair(7, "x") gives null, and
         * Pair(3, null) gives null.
         */
        fun valueOf(pair: Pair<Int?, String?>): Kind? {
            val (typeNumber, description) = pair
            // Checking both halves for null lets description be passed to the constructors as a
            // non-null String.
            return if (typeNumber != null && description != null) {
                // Any number without a branch here, including 7, negative numbers and anything
                // above 9, falls through to the else branch and yields null.
                when (typeNumber) {
                    0 -> Normal(description)
                    1 -> DelegateMargeTrade(description)
                    2 -> DelegateShortSell(description)
                    3 -> MargeTrade(description)
                    4 -> ShortSell(description)
                    5 -> DayTrade(description)
                    6 -> NowTrade(description)
                    8 -> StickSell(description)
                    9 -> NoStickSell(description)
                    else -> null
                }
            } else {
                // Reached when either the number or the description is missing. No default kind is
                // assumed.
                null
            }
        }
    }
}
