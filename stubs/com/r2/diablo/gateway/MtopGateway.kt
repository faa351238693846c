// Stand-in for the mtop gateway: a loopback HTTP server that answers the pre-install config API
// from a config data file (a JSON array of configs, each with its gameId and gamePkg).
package com.r2.diablo.gateway

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class MtopGateway(configJson: String) {
    private val configs = JsonParser.parseString(configJson).asJsonArray.map { it.asJsonObject }

    /** Starts the server on a free loopback port and returns its address. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/mtop.ninegame.cscore.preinstall.config/1.0") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
            val config = configs.firstOrNull {
                it["gameId"] == request["gameId"] && it["gamePkg"] == request["gamePkg"]
            }?.deepCopy()
            config?.addProperty("seconds", maxOf(0L, (config["packageTime"].asLong - System.currentTimeMillis()) / 1000))
            val answer = JsonObject().apply { add("data", config) }.toString().toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        return "http://${server.address.hostString}:${server.address.port}"
    }
}
