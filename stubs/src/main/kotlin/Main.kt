// Replacement backend for local runs and tests — NOT the real service.
// Command line: --port N (default 8080; 0 = any free port), --base-url URL (origin written into image/checkout URLs,
// default http://127.0.0.1:PORT; e.g. when the app reaches the server through another address).
package com.norberex.massage.stubs

import java.util.concurrent.CountDownLatch

fun main(args: Array<String>) {
    var port = 8080
    var baseUrl: String? = null
    var i = 0
    while (i < args.size) {
        when (args[i]) {
            "--port", "-p" -> port = args.getOrNull(++i)?.toIntOrNull() ?: error("--port needs a number")
            "--base-url" -> baseUrl = args.getOrNull(++i) ?: error("--base-url needs a URL")
            "--help", "-h" -> { println("usage: [--port N] [--base-url http://127.0.0.1:N]"); return }
            else -> error("unknown argument ${args[i]}")
        }
        i++
    }
    val bound = StubServer.start(port, baseUrl)
    println("Replacement backend (not the real service) on http://127.0.0.1:$bound — Ctrl-C to stop")
    val done = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { StubServer.stop(); done.countDown() })
    done.await()
}
