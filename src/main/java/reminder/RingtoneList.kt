/*
 * Exposes every Ringtone2 entry, in declaration order, as a list.
 */
package reminder

object RingtoneList {

    val ringtones: List<Ringtone2> = Ringtone2.values().toList()
}
