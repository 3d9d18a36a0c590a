/*
 * Tests the repositories' HTTP layer by pointing the api.base.url property either at a throwaway
 * JDK HttpServer, which records each request's satoken header and body and answers with canned
 * replies, or at a closed port. The property is then set back to the replacement server. Checks
 * cover unwrapping the envelope's data, HTTP failures and refusal codes turned into ApiException
 * with their code and message, storing the token and sending it again, configuration cached in
 * AppDataManager, the fields syncAdRecord sends, and AdsViewModel's two error paths.
 */
package com.quatetia.seeplusearn.data.repository

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.TestSupport
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.exception.ApiException
import com.quatetia.seeplusearn.data.model.local.AppDataManager
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Collections

/** The {code, message, data} envelope, BaseViewModel's error paths, and the repositories' rules. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /** satoken header and body of each request the local server got */
    private val sent: MutableList<Pair<String?, String>> = Collections.synchronizedList(mutableListOf())

    /**
     * host starts the replacement server on first use and sets api.base.url, so tests that do not
     * use local or at talk to it.
     */
    @Before
    fun setUp() = TestSupport.host(app)

    /** Runs [block] (whose repositories build their services inside it) against base [url], then back to the server. */
    private fun <T> at(url: String, block: suspend () -> T): T {
        // The property must be set before the block builds its repositories.
        System.setProperty("api.base.url", url)
        try {
            return runBlocking { block() }
        } finally {
            // Restored in finally, so a block that throws (the assertThrows cases) does not leave
            // later tests pointed at a stopped server.
            System.setProperty("api.base.url", TestSupport.server.baseUrl())
        }
    }

    /** The same against a local HTTP server answering each path with [reply] (HTTP status to body). */
    private fun <T> local(reply: (String) -> Pair<Int, String>, block: suspend () -> T): T {
        // Port 0 lets the OS pick a free port, which is read back from http.address below.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler runs on the HttpServer's own thread, which is why sent is a synchronized
        // list.
        http.createContext("/") { ex ->
            sent += ex.requestHeaders.getFirst("satoken") to ex.requestBody.readBytes().decodeToString()
            val (status, body) = reply(ex.requestURI.path)
            ex.sendResponseHeaders(status, body.toByteArray().size.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        http.start()
        try {
            return at("http://127.0.0.1:${http.address.port}/api/", block)
        } finally {
            http.stop(0)
        }
    }

    /**
     * Returns a reply function that ignores the path and wraps data in a code 200 envelope;
     * ok("\"yes\"") answers {"code":200,"message":"ok","data":"yes"}.
     */
    private fun ok(data: String) = { _: String -> 200 to """{"code":200,"message":"ok","data":$data}""" }

    @Test
    fun envelopeReturnsDataAndFailedHttpThrows() {
        assertEquals("yes", local(ok("\"yes\"")) { UserRepository().loginValid() })
        // A non-2xx HTTP status surfaces as ApiException carrying that status (500) as its code.
        val e = assertThrows(ApiException::class.java) { local({ 500 to "down" }) { UserRepository().loginValid() } }
        assertEquals(500, e.code)
    }

    @Test
    fun refusalCodesTheScreensActOnSurfaceAsApiException() {
        // Curried: refuse(510) gives a reply function whose envelope has that code, a message
        // naming it, and null data.
        val refuse = { code: Int -> { _: String -> 200 to """{"code":$code,"message":"refused $code","data":null}""" } }
        // 510 through the envelope check, 520 through appSource's own parsing of the raw reply
        val play = assertThrows(ApiException::class.java) {
            local(refuse(510)) { VideoRepository().searchPlay(ByteArray(1), "s", "u") }
        }
        val search = assertThrows(ApiException::class.java) {
            local(refuse(520)) { VideoRepository().appSource(ByteArray(1), "k", "s") }
        }
        assertEquals(listOf(510, 520), listOf(play.code, search.code))
        assertEquals(listOf("refused 510", "refused 520"), listOf(play.message, search.message))
    }

    @Test
    fun loginStoresTokenAndLaterRequestsCarryIt() {
        // Routes by path: the login call gets a token and risk status, every other call gets
        // "yes".
        val reply = { path: String -> if (path.endsWith("newLogin")) ok("""{"token":"tok-7","riskStatus":"0"}""")(path) else ok("\"yes\"")(path) }
        local(reply) { UserRepository().login("0"); UserRepository().loginValid() }
        assertEquals("tok-7", SpUtil.getString(app, "TOKEN"))
        // The request after login carried the stored token in its satoken header.
        assertEquals("tok-7", sent.last().first)
        // a failed login keeps the stored token
        assertThrows(ApiException::class.java) { local({ 500 to "down" }) { UserRepository().login("0") } }
        assertEquals("tok-7", SpUtil.getString(app, "TOKEN"))
    }

    @Test
    fun loadAllConfigurationFillsAppDataManager() {
        // Runs outside local and at, so this goes to the replacement server set up by host.
        val config = runBlocking { SystemRepository().loadAllConfiguration() }
        assertNotNull(config.sys)
        assertNotNull(config.advertisement)
        // assertSame: AppDataManager keeps the very objects the call returned.
        assertSame(config.sys, AppDataManager.systemInfoData)
        assertSame(config.advertisement, AppDataManager.adData)
    }

    @Test
    fun syncAdRecordSendsTheGivenAdFields() {
        val info = AdEcpmInfo(placementId = "p9", adUniqueId = "u9", networkId = "15", ecpm = "30.0", requestId = "r9", adType = "reward")
        local(ok("\"u9:1\"")) { AdRepository().syncAdRecord(info, "g9", "2", "pkg", 3, true, "trig") }
        val body = JsonParser.parseString(sent.single().second).asJsonObject
        // asString also accepts a JSON number, so preAdCount passes whether the 3 is sent as a
        // number or as a string. The boolean argument is not checked here.
        mapOf("placementId" to "p9", "adUniqueId" to "u9", "adNetworkId" to "15", "ecpm" to "30.0", "adRequestId" to "r9",
            "adType" to "reward", "groupId" to "g9", "adBehavior" to "2", "triggerPoint" to "trig", "preAdCount" to "3")
            .forEach { (k, v) -> assertEquals(k, v, body[k].asString) }
    }

    @Test
    fun viewModelReportsApiErrorsWithCodeAndIoErrorsAsNetworkHint() {
        val refused = AdsViewModel()
        // The reply has no data field and a code other than 200, so it fails the envelope check.
        local({ 200 to """{"code":5001,"message":"登录失效"}""" }) {
            refused.uploadAdBehavior("g", "t", "1", "pkg", 0, false, AdEcpmInfo(adUniqueId = "u"))
            // Waits inside the block so the asynchronous upload finishes before the base url is
            // restored and the local server stops.
            TestSupport.waitUntil { refused.errorState.value != null }
        }
        assertEquals(5001, refused.apiException.value?.code)
        // errorState formats an API error as the code in brackets followed by the server's
        // message.
        assertEquals("(5001) 登录失效", refused.errorState.value)

        val offline = AdsViewModel()
        var reported: String? = null
        // Nothing listens on port 1 of loopback, so the call fails with an I/O error instead of an
        // envelope.
        at("http://127.0.0.1:1/api/") {
            offline.uploadAdBehavior("g", "t", "1", "pkg", 0, false, AdEcpmInfo(adUniqueId = "u"), onError = { reported = it })
            TestSupport.waitUntil { reported != null }
        }
        assertEquals("网络不给力，请检查网络后重试", reported)
        // An I/O failure reaches onError as the fixed network hint and leaves apiException unset.
        assertNull(offline.apiException.value)
    }
}
