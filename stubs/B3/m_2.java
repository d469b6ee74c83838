// Stand-in for the Dart engine's method result as the Dart side sees it: a success, b not implemented, c error.
package B3;

public class m_2 implements f4.p {
    public boolean answered;
    public boolean notImplemented;
    public Object value;
    public String errorCode;
    public String errorMessage;

    @Override
    public void a(Object value) {
        this.value = value;
        answered = true;
    }

    public void b() {
        notImplemented = true;
        answered = true;
    }

    public void c(String code, String message, Object details) {
        errorCode = code;
        errorMessage = message;
        answered = true;
    }

    @Override
    public String toString() {
        if (!answered) return "(no reply yet)";
        if (notImplemented) return "not implemented";
        if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
        return String.valueOf(value);
    }
}
