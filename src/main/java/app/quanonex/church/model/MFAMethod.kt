/*
 * Lists the two multi-factor sign-in methods: SMS codes and software tokens.
 */
package app.quanonex.church.model

enum class MFAMethod {
    SMS_MFA, SOFTWARE_TOKEN_MFA
}
