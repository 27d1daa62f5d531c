/*
 * Models one key command as up to four enum choices (key, code, time, follow) built from integer
 * ids, and passes them through Android Parcels as those same four ints. The Parcel constructor
 * reads four ints and hands them to the id constructor, so writeToParcel must write them in the
 * same key, code, time, follow order.
 */
package melvelio.automation.atouch.models

import android.os.Parcel
import android.os.Parcelable
import melvelio.automation.atouch.R

class CommandKey : Parcelable{

    /**
     * Never null: an id that no Key entry carries resolves to NONE, whose id -1 is then parcelled.
     */
    val key: Key
    /**
     * Null when the id matches no Code entry; a null code, time or follow is written as -1, which
     * those enums do not use, so it reads back as null.
     */
    var code: Code?
    var time: Time?
    var follow: Follow?

    constructor(keyId: Int, codeId: Int, timeId: Int = -1, followId: Int = -1) {
        this.key = Key.getKeyById(keyId)
        this.code = Code.getCodeById(codeId)
        this.time = Time.getTimeById(timeId)
        this.follow = Follow.getFollowById(followId)
    }

    constructor(input: Parcel) : this(input.readInt(), input.readInt(), input.readInt(), input.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.key.id)
        dest.writeInt(this.code?.id ?: -1)
        dest.writeInt(this.time?.id ?: -1)
        dest.writeInt(this.follow?.id ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommandKey> {
        override fun createFromParcel(parcel: Parcel): CommandKey {
            return CommandKey(parcel)
        }

        override fun newArray(size: Int): Array<CommandKey?> {
            return arrayOfNulls(size)
        }
    }

    enum class Key(val id: Int, val typeResId: Int) {
        NONE(-1, R.string.not_defined),
        GPI(0, R.string.generic_input),
        TOP_LEFT(1, R.string.keypad_key),
        TOP_RIGHT(2, R.string.keypad_key),
        BOTTOM_LEFT(3, R.string.keypad_key),
        BOTTOM_RIGHT(4, R.string.keypad_key),
        SLIDE_TOP(5, R.string.slide),
        SLIDE_RIGHT(6, R.string.slide),
        SLIDE_BOTTOM(7, R.string.slide),
        SLIDE_LEFT(8, R.string.slide),
        MOTION_DETECTOR(9, R.string.motion_detector),
        MULTITOUCH(10, R.string.multi_touch);

        companion object {
            fun getKeyById(id: Int): Key {
                // For example, id 7 gives SLIDE_BOTTOM and id 42 falls back to NONE.
                return Key.values().find { it.id == id } ?: NONE
            }
        }
    }

    enum class Code(val id: Int, val textResId: Int) {
        ERASE(0, R.string.erase),
        TOGGLE(1, R.string.toggle),
        ON_UP(2, R.string.on_up),
        OFF_DOWN(3, R.string.off_down),
        TIMER(4, R.string.timer),
        DELAY(5, R.string.delay),
        SCENARIO(6, R.string.scenario),
        FOLLOW_INPUT(7, R.string.follow_input);

        companion object {
            fun getCodeById(id: Int): Code? {
                return Code.values().find { it.id == id }
            }

            /**
             * Every code but FOLLOW_INPUT, in declaration order.
             */
            fun getValuesToShow() = Code.values().filter {
                it != FOLLOW_INPUT
            }

            /**
             * A fixed three-entry list rather than a filter, so codes added to the enum do not
             * appear here.
             */
            fun getValuesSlideToShow(): List<Code> = arrayListOf(
                    ERASE,
                    ON_UP,
                    OFF_DOWN
            )
        }
    }

    enum class Time(val id: Int, val textResId: Int) {
        ONE_SECOND(1, R.string.one_second),
        ONE_MINUTE(2, R.string.one_minute),
        FIVE_MINUTES(3, R.string.five_minutes),
        TEN_MINUTES(4, R.string.ten_minutes),
        HALF_HOUR(5, R.string.half_hour),
        ONE_HOUR(6, R.string.one_hour),
        MEMORY(7, R.string.memory);

        companion object {
            fun getTimeById(id: Int): Time? {
                return Time.values().find { it.id == id }
            }
        }
    }

    enum class Follow(val id: Int, val textResId: Int) {
        SET_RESET_UNLOCKED(1, R.string.set_reset_unlocked),
        RESET_SET_UNLOCKED(2, R.string.reset_set_unlocked),
        SET_RESET_LOCKED(3, R.string.set_reset_locked),
        RESET_SET_LOCKED(4, R.string.reset_set_locked);

        companion object {
            fun getFollowById(id: Int): Follow? {
                return Follow.values().find { it.id == id }
            }
        }
    }

}
