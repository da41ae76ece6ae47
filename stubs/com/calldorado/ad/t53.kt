package com.calldorado.ad

/** The caller-ID SDK's ad loader base under its obfuscated name. */
typealias t53 = AdLoader2
