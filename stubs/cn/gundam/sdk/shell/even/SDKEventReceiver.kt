// Stand-in for the game SDK's event receiver: the SDK calls its methods marked @Subscribe.
package cn.gundam.sdk.shell.even

abstract class SDKEventReceiver

@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val event: Int)
