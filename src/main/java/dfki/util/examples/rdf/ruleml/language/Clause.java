package dfki.util.examples.rdf.ruleml.language;

/**
 * This class is the base of the ruleml clauses, such as facts.
 *
 * @see Fact
 */
public abstract class Clause {
}
