// Stand-in for the TV service's API server: voucher activation and the user's marketing messages.
package stubs.backend

import java.time.LocalDate

/** vouchers.json: the codes the service issued and the country the stand-in places every client in. */
class VouchersData(val clientCountry: String, val vouchers: List<VoucherData>)

/** A voucher is valid from [validFrom] to [validUntil] (ISO dates), through [activation], in [countries]. */
class VoucherData(
        val code: String,
        val validFrom: String,
        val validUntil: String,
        val activation: String,
        val countries: List<String>
)

/** messages.json: each account's messages. */
class MessageData(val headline: String, val image: String?)

private class VoucherRequest(val code: String?)

private val CODE_FORMAT = Regex("[A-Z0-9]{6,16}")

internal fun BackendServer.menuRoutes() {
    // A code is used once, by the first account that activates it.
    val usedCodes = mutableMapOf<String, String>()

    // POST /voucher {code}: activates an app voucher valid today in the client's country.
    route("POST", "voucher") { request ->
        val session = request.session
        val code = request.body(VoucherRequest::class.java).code?.trim().orEmpty()
        if (!CODE_FORMAT.matches(code)) throw ApiError(400, "bad code")
        val voucher = vouchers.vouchers.firstOrNull { it.code == code } ?: throw ApiError(404, "wrong code")
        val today = LocalDate.now()
        when {
            today < LocalDate.parse(voucher.validFrom) -> throw ApiError(409, "not published")
            today > LocalDate.parse(voucher.validUntil) -> throw ApiError(409, "expired")
            voucher.activation != "app" -> throw ApiError(409, "invalid activation")
            vouchers.clientCountry !in voucher.countries -> throw ApiError(403, "country not allowed")
            code in usedCodes -> throw ApiError(409, "already used")
        }
        usedCodes[code] = session.user.userName
        mapOf("code" to code)
    }

    route("GET", "messages") { request -> messages[request.session.user.userName].orEmpty() }
}
