// Stand-in for the Dart embedding's binary reply; nothing in the app answers through it.
package messaging;

public interface Reply {}
