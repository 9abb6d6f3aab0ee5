package com.fensavik.base.interfaces

interface Mapper<I, O> {
    fun map(input: I): O
}
