/*
 * Backs the RouteListSource calls with raw SQL on three timetable tables. Two calls delete every
 * row of the setting or timetable table. Three calls return query results cast to ArrayList<Any>.
 */
package app.widget.data

import app.database2.StationNodeRowMapper
import app.database2.WidgetRowMapper
import app.database2.WidgetTrainRowMapper
import app.repository.RouteListSource

public class DranoTroLocalSource(
  private val diagramHistoryDao: StationNodeRowMapper,
  private val dranoTroSettingDao: WidgetRowMapper,
  private val dranoTroTimetableDao: WidgetTrainRowMapper,
) : RouteListSource {

  /**
   * Despite the getter name, this empties timetable_widget_setting_t and returns nothing.
   */
  override fun getHeader() {
    dranoTroSettingDao.database.execSQL("delete from timetable_widget_setting_t")
  }

  override fun getSegments(): ArrayList<Any> {
    return dranoTroTimetableDao.query("select * from timetable_widget_timetable_t order by widget_id") as ArrayList<Any>
  }

  override fun getFooter() {
    dranoTroTimetableDao.database.execSQL("delete from timetable_widget_timetable_t")
  }

  override fun getAlternatives(): ArrayList<Any> {
    // History rows come highest display_order first because the sort is descending.
    return diagramHistoryDao.query("select * from timetable_history_t order by display_order desc") as ArrayList<Any>
  }

  override fun getWarnings(): ArrayList<Any> {
    return dranoTroSettingDao.query("select * from timetable_widget_setting_t order by widget_id desc") as ArrayList<Any>
  }
}
