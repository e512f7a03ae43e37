/*
 * Holds one Hijri calendar day cell: its day number, selection flag and, from the four-argument
 * constructor, a date string and position.
 */
package sa.velverio.hmlaty.models

class HijraCalndarDayItem {

    var day: Int=0
    var isSelected:Boolean=false
    var date: String? =null
    var position=0

    /**
     * Leaves date null, so dateFromat throws if read on an item built this way.
     */
    constructor(day: Int, isSelected: Boolean) {
        this.day = day
        this.isSelected = isSelected
    }

    constructor(day: Int, isSelected: Boolean, date: String?,position: Int) {
        this.day = day
        this.isSelected = isSelected
        this.date = date
        this.position=position
    }

    // First two "/"-separated parts of the date as numbers, e.g. "05/09/1445" -> "5/9"
    val dateFromat: String
        get() = """${"" + date!!.split("/").toTypedArray()[0].toInt()}/${date!!.split("/")
        .toTypedArray()[1].toInt()}"""

}
