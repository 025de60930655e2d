/*
 * Hosts the Flutter app in an Android activity and registers the generated plugin set with its
 * engine.
 */
package com.prilara.flights

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Registers the plugins on the engine this activity receives when that engine is
        // configured.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }
}
