package dfki.util.datafield;

/**
 * Factory class to create datafields.
 */
public interface DataFieldFactory {

    /**
     * Each call creates a new data field.
     */
    DataField createDataField();
}
