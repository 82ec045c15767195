package analytics

/** Hears playback analytics events. */
interface EventListener
