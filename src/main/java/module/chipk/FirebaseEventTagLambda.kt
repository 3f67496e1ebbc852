/*
 * Returns FirebaseEvent's simple class name whenever it is invoked.
 */
package module.chipk

private object FirebaseEventTagLambda : Function0<String> {
    override fun invoke() = FirebaseEvent::class.java.simpleName
}
