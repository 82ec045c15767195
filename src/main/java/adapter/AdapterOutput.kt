package adapter

/** A created codec adapter. */
interface AdapterOutput
