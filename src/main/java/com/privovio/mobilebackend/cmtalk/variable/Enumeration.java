/*
 * Collects the integer-coded enums of this package as nested types of one holder class. Every enum
 * stores a fixed int through its private constructor and returns it from getValue. A static
 * fromInt maps an int back by scanning values() in declaration order and returning the first
 * constant whose value matches; since values within each enum are distinct, at most one can match.
 * Unmatched ints come back as null, except in ResponseCode and MessageType, which fall back to
 * None, so callers of the other enums must check for null.
 */
package com.privovio.mobilebackend.cmtalk.variable;

public class Enumeration {
    /***
     * This is a flag enumeration; combined values are bitwise ORs of the single flags
     */
    public static enum MediaStatus
    {
        /**
         * Single flags take separate bits: Live is 1, New is 2 and Note is 4, while None is 0 with
         * no bit set.
         */
        None(0),
        Live(1),
        New(1<<1),
        Note(1<<2),
        /**
         * Combined constants are built from the single flags above them, giving LiveAndNew 3,
         * LiveAndNote 5, NewAndNote 6 and All 7; the single flags must stay declared first because
         * these arguments read them while the enum initializes.
         */
        LiveAndNew(Live.getValue() | New.getValue()),
        LiveAndNote(Live.getValue() | Note.getValue()),
        NewAndNote(New.getValue() | Note.getValue()),
        All(Live.getValue() | New.getValue() | Note.getValue());
        private final int value;
        private MediaStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Because None and the seven other constants cover every combination of the three bits,
         * any int from 0 to 7 resolves, e.g. 6 gives NewAndNote, while 8 or a negative number
         * gives null.
         */
        public static MediaStatus fromInt(int i)
        {
            for(MediaStatus type : MediaStatus.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
        /**
         * True when the two values share at least one bit, not only when all of status's bits are
         * set: All.hasFlag(Note) is true via 7 & 4 = 4, LiveAndNew.hasFlag(LiveAndNote) is also
         * true because 3 & 5 is 1, and any call with None as the argument is false since AND with
         * 0 is 0.
         */
        public boolean hasFlag(MediaStatus status)
        {
            return (value & status.value) > 0;
        }
    }
    /**
     * Values run from 1 to 6 with no 0 constant, so fromInt(0) yields null.
     */
    public static enum RoomType{
        Official(1), Vip(2), Users(3), Live(4), Bot(5), Cheats(6);

        private final int value;
        private RoomType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static RoomType fromInt(int i)
        {
            for(RoomType type : RoomType.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * fromInt returns null for any int outside 0 to 3.
     */
    public static enum ApplyStatus
    {
        NotApply(0),
        Verifying(1),
        VerifyPass(2),
        VerifyFail(3);
        private final int value;
        private ApplyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ApplyStatus fromInt(int i)
        {
            for(ApplyStatus type : ApplyStatus.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Codes run from 0 to 10, and None is both the 0 code and what fromInt gives for any unknown
     * code.
     */
    public static enum ResponseCode
    {
        None(0),
        Normal(1),
        NoChatRoom(2),
        GetAuthErr(3),
        NoProctAuth(4),
        GetNewIdErr(5),
        ChatRoomDisband(6),
        ParameterErr(7),
        WriteDbErr(8),
        RejectForVerify(9),
        RejectForBlackList(10);
        private final int value;
        private ResponseCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returning None rather than null lets callers use the result without a null check, but an
         * unknown code then reads the same as a real 0.
         */
        public static ResponseCode fromInt(int i)
        {
            for(ResponseCode type : ResponseCode.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return None;
        }
    }

    /**
     * There is no 0 constant here either; fromInt maps 1 to 4 and returns null for everything
     * else.
     */
    public static enum RoomStatus
    {
        Normal(1),
        Disbanded(2),
        Black(3),
        NoPay(4);
        private final int value;
        private RoomStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static RoomStatus fromInt(int i)
        {
            for(RoomStatus type : RoomStatus.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }
    public static enum PopularLevel
    {
        Low(1),
        Medium(2),
        High(3);

        private final int value;

        private PopularLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PopularLevel fromInt(int i)
        {
            for(PopularLevel item : PopularLevel.values())
            {
                if(item.getValue() == i)
                {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Numbering differs from RoomType: Official is 4 here but 1 there, and Live is 6 here but 4
     * there, so a value taken from one enum must not be passed to the other's fromInt.
     */
    public static enum RequestRoomType
    {
        Vip(1),
        CreateByMe(2),
        Joined(3),
        Official(4),
        Applying(5),
        Live(6),
        Bot(7);

        private final int value;
        private RequestRoomType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static RequestRoomType fromInt(int i)
        {
            for(RequestRoomType type : RequestRoomType.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Shares constant names with MessageInfoType but not numbers: UnReadLine is 3 here and 2
     * there, Date is 4 here and 3 there, so convert between them by name rather than by value.
     */
    public static enum MessageTemplate {
        None(0),
        SelfMessage(1),
        OtherMessage(2),
        UnReadLine(3),
        Date(4);
        private final int value;
        private MessageTemplate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageTemplate fromInt(int i)
        {
            for(MessageTemplate type : MessageTemplate.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }

    public static enum MessageInfoType
    {
        None(0),
        Message(1),
        UnReadLine(2),
        Date(3);
        private final int value;
        private MessageInfoType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageInfoType fromInt(int i)
        {
            for(MessageInfoType type : MessageInfoType.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }
    public static enum MessageType
    {
        None(0),
        Text(1),
        Image(2),
        Invited(3),
        Sticker(4),
        Brokerage(5),
        News(6);
        private final int value;
        private MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * As in ResponseCode, unknown values fall back to None, so an unrecognised type reads the
         * same as a 0 value.
         */
        public static MessageType fromInt(int i)
        {
            for(MessageType type : MessageType.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return None;
        }
    }

    /**
     * fromInt returns null for anything outside 0 to 4.
     */
    public static enum SpeakerType
    {
        None(0),
        Other(1),
        Manager(2),
        Self(3),
        Leave(4);
        private final int value;
        private SpeakerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SpeakerType fromInt(int i)
        {
            for(SpeakerType type : SpeakerType.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Bot is 5 here and in RoomType, but Live is 1 here and 4 there, so values are not
     * interchangeable between the two enums.
     */
    public static enum RoomListTabType
    {
        Live(1),
        Pro(2),
        My(3),
        Hot(4),
        Bot(5);
        private final int value;
        private RoomListTabType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static RoomListTabType fromInt(int i)
        {
            for(RoomListTabType type : RoomListTabType.values())
            {
                if(type.getValue() == i)
                {
                    return type;
                }
            }
            return null;
        }
    }
}
