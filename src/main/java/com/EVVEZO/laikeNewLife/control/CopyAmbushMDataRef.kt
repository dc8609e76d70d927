/*
 * Binds one TakeOutoControl and exposes its mData as a mutable property reference. set writes
 * straight to the receiver's field, and name, owner and signature describe that property.
 */
package com.EVVEZO.laikeNewLife.control

import com.EVVEZO.laikeNewLife.bean.other.TakeOutBean

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CopyAmbushMDataRef(control: TakeOutoControl) : MutablePropertyReference0(control) {
    override fun get(): Any? {
        // While mData is still null, reading throws UninitializedPropertyAccessException instead
        // of returning null.
        return (receiver as TakeOutoControl).mData ?: throw UninitializedPropertyAccessException("mData")
    }

    override val name: String
        get() = "mData"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(TakeOutoControl::class.java)
    }

    override fun getSignature(): String {
        return "getMData()Lcom/EVVEZO/laikeNewLife/bean/other/TakeOutBean;"
    }

    override fun set(value: Any?) {
        (receiver as TakeOutoControl).mData = (value as TakeOutBean?)
    }
}
