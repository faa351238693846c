// Stand-in for the game SDK's call parameters.
package cn.gundam.sdk.shell.param

class SDKParams : HashMap<String, Any?>()
