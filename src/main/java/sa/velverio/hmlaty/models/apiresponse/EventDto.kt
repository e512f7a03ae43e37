/*
 * Gson fills these fields from JSON keys named in @SerializedName, and the getters build display
 * text from them. startTime and endTime re-parse the raw TimeFrom/TimeTo strings through
 * DateTimeUtil on every read, and both text builders use those two getters with localized words.
 */
package sa.velverio.hmlaty.models.apiresponse

import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import sa.velverio.hmlaty.R
import sa.velverio.hmlaty.core.SessionManager
import sa.velverio.hmlaty.utils.DateTimeUtil

class EventDto : Serializable {
    @SerializedName("ActID")
    val actID: Long? = null

    @SerializedName("RateCount")
    val rateCount: Long? = null

    @SerializedName("ProgID")
    val progID: Long? = null

    @SerializedName("NeedAttend")
    val needAttend: Boolean? = null

    @SerializedName("TimeFrom")
    val timeFrom: String? = null

    @SerializedName("TimeTo")
    val timeTo: String? = null

    @SerializedName("Expr2")
    val expr2: Boolean? = null

    @SerializedName("IsAttend")
    private val isAttend: String? = null

    @SerializedName("IsRated")
    val isRated: Boolean? = null

    @SerializedName("NeedVote")
    val needVote: Boolean? = null

    @SerializedName("Comment")
    val comment: String? = null

    @SerializedName("DayName")
    val dayName: String? = null

    @SerializedName("Name_En")
    val nameEn: String? = null

    @SerializedName("Name_Ar")
    val nameAr: String? = null

    @SerializedName("Name_Ordo")
    val nameOrdo: String? = null
    val startTime: String
        get() {
            return DateTimeUtil.getParsedTime(timeFrom)
        }

    val endTime: String
        get() {
            return DateTimeUtil.getParsedTime(timeTo)
        }

    /**
     * Three lines: company name, the Arabic name (concatenated as "null" when absent), then a
     * from/to line.
     */
    fun getShareTxt(): String {
        return SessionManager.getCompany().name + "\n" +
                name + "\n" + StringUtils.getString(R.string.from) +
                " " + startTime + "\n" +
                StringUtils.getString(
                    R.string.to
                ) + " " + endTime
    }

    fun getSimpleFromTo(): String {
        // Gives an empty string unless both parsed times are non-empty.
        return if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime))
            StringUtils.getString(R.string.from) + " " + startTime + " " + StringUtils.getString(
                R.string.to
            ) + " " + endTime else ""
    }

    /**
     * Only the Arabic name is returned.
     */
    val name: String?
        get() {
            return nameAr
        }

    fun isAttended(): Boolean {
        // Yields true only for "true" in any case, false for other text, and throws when IsAttend
        // is absent.
        return isAttend!!.toBoolean()
    }
}
