/*
 * Holds JVM bytecode opcode values for method invocation and object creation.
 */
package com.my.asm_annotation

object AsmMethodOpcodes {
    const val INVOKEVIRTUAL = 182
    const val INVOKESPECIAL = 183
    const val INVOKESTATIC = 184
    const val INVOKEINTERFACE = 185
    const val INVOKEDYNAMIC = 186
    const val NEW = 187
}
