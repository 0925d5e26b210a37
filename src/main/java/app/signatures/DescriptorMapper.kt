package app.signatures

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class DescriptorMapper(arity: Int) : Lambda<String>(arity),
    Function1<String, String> {
    // Multi-character names become "L...;" descriptors; single characters pass through unchanged.
    override fun invoke(p1: String): String {
        return if ((p1 as String).length > 1) "L$p1;" else p1
    }
    companion object {
        @JvmField
        val instance = DescriptorMapper(1)
    }
}
