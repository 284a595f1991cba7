/*
 * Broadcasts agency lists from any sender to current subscribers through one shared
 * PublishSubject, without replaying earlier lists.
 */
package com.dalbetro.fourguest2.utilities

import com.dalbetro.fourguest2.models.Agency
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object AgenciesBus {
    private val publisher = PublishSubject.create<List<Agency>>()

    fun send(event: List<Agency>) {
        publisher.onNext(event)
    }

    fun listen(): Observable<List<Agency>> = publisher
}
