package com.lanretix.naviwalkplus.diagram.mystation

import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg

/**
 * Directions from the my-station register top screen. The line list of a transfer station is the
 * line select screen, reached through the global action to_myStationLineSelect.
 */
class MyStationRegisterTopFragmentDirections private constructor() {
    public companion object {
        public fun toTransferStationLineList(input: TransportLineInputArg): NavDirections =
            MyStationFragmentDirections2.ToMyStationLineSelect(input)
    }
}
