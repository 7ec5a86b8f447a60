package net.rentatec.workbreak

/**
 * Set in MainService.onCreate, cleared in onDestroy; null means no service.
 */
var currentService: MainService? = null
