package com.sydelio.hardware.scanner

/** Names one scanner device. */
@JvmInline
value class ScannerId(val value: String)
