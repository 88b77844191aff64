package com.lanretix.naviwalkplus.poi.mypoi

/**
 * Safe Args directions of MyPoiEditFragment. Its destination in the navigation graph declares no
 * actions, so only the companion, the fragment's navigation input, is generated.
 */
class MyPoiEditFragmentDirections private constructor() {
    companion object
}
