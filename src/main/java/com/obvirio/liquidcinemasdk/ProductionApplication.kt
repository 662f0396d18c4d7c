package com.obvirio.liquidcinemasdk

import android.app.Application

/** The Application the app's application chain starts from. */
open class ProductionApplication : Application()
