package app.mystation

import app.norvorio.NavigateActions

/**
 * After a my-station registered from the operation information notification setting, leads to
 * the my-station list. The directions companion handed in is not read.
 */
class MyStationDestinationLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = NavigateActions.toMyStationList()
}
