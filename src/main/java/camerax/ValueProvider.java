package camerax;

/** The host API that provides fixed camera values. */
public class ValueProvider {
}
