package loader;

/** Where the engine's files are, once initialization is done. */
public final class InitResult {
    public final String dataDirPath;

    public InitResult(String dataDirPath) {
        this.dataDirPath = dataDirPath;
    }
}
