// Stand-in for play-services-oss-licenses, which no registry serves: the screen that lists the
// open-source licences. The plugin that gathers the licence texts at build time is not here, so
// it shows a plain titled page.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licenses"
        setContentView(TextView(this).apply { text = title })
    }
}
