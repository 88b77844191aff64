// Stand-in for play-services-fitness (Google Fit), which no registry serves: a recording
// subscription for one data type.
package com.google.android.gms.fitness.data

class Subscription internal constructor(val dataType: DataType)
