// Adapter for kotlinx.serialization's PluginGeneratedSerialDescriptor: e is addElement.
package Y4;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * The library's descriptor has a fixed element count, so each e(name) hands over to a new one
 * with one element more. The serial name is the class that "NameSerializer" describes.
 */
public final class f_2 implements X4.b_2 {
    private final String serialName;
    private PluginGeneratedSerialDescriptor d;

    public f_2(W4.a_2 serializer) {
        serialName = serializer.getClass().getName().replaceFirst("Serializer$", "");
        d = new PluginGeneratedSerialDescriptor(serialName, null, 0);
    }

    public void e(String name) {
        PluginGeneratedSerialDescriptor next = new PluginGeneratedSerialDescriptor(serialName, null, d.getElementsCount() + 1);
        for (int i = 0; i < d.getElementsCount(); i++) {
            next.addElement(d.getElementName(i), false);
        }
        next.addElement(name, false);
        d = next;
    }

    @Override public String getSerialName() { return d.getSerialName(); }
    @Override public SerialKind getKind() { return d.getKind(); }
    @Override public boolean isNullable() { return d.isNullable(); }
    @Override public boolean isInline() { return d.isInline(); }
    @Override public int getElementsCount() { return d.getElementsCount(); }
    @Override public List<Annotation> getAnnotations() { return d.getAnnotations(); }
    @Override public String getElementName(int index) { return d.getElementName(index); }
    @Override public int getElementIndex(String name) { return d.getElementIndex(name); }
    @Override public List<Annotation> getElementAnnotations(int index) { return d.getElementAnnotations(index); }
    @Override public SerialDescriptor getElementDescriptor(int index) { return d.getElementDescriptor(index); }
    @Override public boolean isElementOptional(int index) { return d.isElementOptional(index); }
}
