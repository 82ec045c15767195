package loader

/** Loads data of type D for models of type M. */
interface ModelLoader<M, D>
