package impl;

/** Where images come from. */
public interface ImageSource {
}
