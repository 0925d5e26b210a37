/*
 * Names the callback type that receives a saved file's absolute path.
 */
package app.quanonex.church.common

typealias SaveFilePath = (path: String) -> Unit
