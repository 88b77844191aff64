// Stand-in for play-services-fitness (Google Fit), which no registry serves: the buckets a read
// returned.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket

class DataReadResponse(val buckets: List<Bucket>)
