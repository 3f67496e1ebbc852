/*
 * Defines the five leaderboard kinds a caller can request. Each kind pairs a fixed display title
 * and a PopularStockType with a fetchCount chosen by the caller. Every subclass is an Android
 * Parcelable that writes only fetchCount. On reading, that subclass's CREATOR rebuilds the same
 * subclass, which restores its fixed title and stock type. LeaderboardRepositoryImpl reads
 * popularStockType and fetchCount to build its request.
 */
package module.repository.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.privovio.mobilebackend.mobileService.model.PopularStockType

/**
 * fetchCount is open so each data-class subclass can redeclare it as its own constructor property,
 * which makes equals, hashCode and copy depend on fetchCount alone; title and popularStockType are
 * the same for every instance of a subclass.
 */
sealed class LeaderType(
    val title: String,
    open val fetchCount: Int,
    val popularStockType: PopularStockType
) : Parcelable {
    data class VolumeLeader(
        override val fetchCount: Int
    ) : LeaderType(
        "量大股",
        fetchCount,
        PopularStockType.VolumeLeader
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * Only fetchCount goes into the parcel, and createFromParcel reads exactly one Int back,
         * so any field added here needs a matching read in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fetchCount)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<VolumeLeader> {
            override fun createFromParcel(parcel: Parcel): VolumeLeader {
                return VolumeLeader(parcel.readInt())
            }

            /**
             * Returns a null-filled array of the requested size, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int): Array<VolumeLeader?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GrowingLeader(
        override val fetchCount: Int
    ) : LeaderType(
        "強勢股",
        fetchCount,
        PopularStockType.GrowingLeader
    ), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fetchCount)
        }

        companion object CREATOR : Parcelable.Creator<GrowingLeader> {
            override fun createFromParcel(parcel: Parcel): GrowingLeader {
                return GrowingLeader(parcel.readInt())
            }

            override fun newArray(size: Int): Array<GrowingLeader?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FallingLeader(
        override val fetchCount: Int
    ) : LeaderType(
        "弱勢股",
        fetchCount,
        PopularStockType.FallingLeader
    ), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fetchCount)
        }

        companion object CREATOR : Parcelable.Creator<FallingLeader> {
            override fun createFromParcel(parcel: Parcel): FallingLeader {
                return FallingLeader(parcel.readInt())
            }

            override fun newArray(size: Int): Array<FallingLeader?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class HitLimitUp(
        override val fetchCount: Int
    ) : LeaderType(
        "漲停股",
        fetchCount,
        PopularStockType.HitLimitUp
    ), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fetchCount)
        }

        companion object CREATOR : Parcelable.Creator<HitLimitUp> {
            override fun createFromParcel(parcel: Parcel): HitLimitUp {
                return HitLimitUp(parcel.readInt())
            }

            override fun newArray(size: Int): Array<HitLimitUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class HitLimitDown(
        override val fetchCount: Int
    ) : LeaderType(
        "跌停股",
        fetchCount,
        PopularStockType.HitLimitDown
    ), Parcelable {
        override fun describeContents() = 0

        /**
         * As in the other subclasses, the parcel holds one Int, so HitLimitDown(20) round-trips to
         * HitLimitDown(20), taking its title and PopularStockType.HitLimitDown from the class.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fetchCount)
        }

        companion object CREATOR : Parcelable.Creator<HitLimitDown> {
            override fun createFromParcel(parcel: Parcel): HitLimitDown {
                return HitLimitDown(parcel.readInt())
            }

            override fun newArray(size: Int): Array<HitLimitDown?> {
                return arrayOfNulls(size)
            }
        }
    }
}
