package de.melvenix.apps.android.feiertage

import io.flutter.embedding.android.FlutterActivity

/**
 * Empty body inherits FlutterActivity, which hosts the Flutter UI unchanged.
 */
class MainActivity : FlutterActivity()
