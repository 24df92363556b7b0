package gardelix.hint;

/**
 * MaxSpaceImpl. Implementation class of the simple MaxSpace hint.
 * It keeps the default behavior of HintImpl.
 */
public class MaxSpaceImpl extends HintImpl {
    /**
     * Declared here because serialVersionUID is not inherited from HintImpl.
     */
    private static final long serialVersionUID = 1518143705282524405L;
}
