/*
 * Runs one full cycle on the knowledgebase persistence unit: two usages are stored by persisting
 * their concept metadata, read back through three named queries, and then one is changed and one
 * removed, each in its own transaction. The Usage table is finally read over a separate JDBC
 * connection. All steps share one EntityManager, so the queries return the same managed instances
 * that are printed.
 */
package vars;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import vars.knowledgebase.jpa.ConceptMetadataImpl;
import vars.knowledgebase.jpa.UsageImpl;
import vars.query.results.QueryResults;
import vars.query.results.SQLQueryableImpl;

/**
 * Persists, finds, changes and removes usages through the knowledgebase unit, then reads the
 * Usage table with SQL.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		EntityManager em = Persistence.createEntityManagerFactory("knowledgebase").createEntityManager();
		UsageImpl[] usages = {new UsageImpl(), new UsageImpl()};
		em.getTransaction().begin();
		for (int i = 0; i < usages.length; i++) {
			usages[i].setSpecification("Specification " + i);
			// Multiplying by i + 1 gives each usage its own embargo timestamp in milliseconds, so
			// the date query below matches a single row.
			usages[i].setEmbargoExpirationDate(new Date(1000000000000L * (i + 1)));
			ConceptMetadataImpl conceptMetadata = new ConceptMetadataImpl();
			conceptMetadata.setUsage(usages[i]);
			// Only the metadata is persisted; the usage is inserted through the cascade.
			em.persist(conceptMetadata);
		}
		em.getTransaction().commit();
		System.out.println("Persisted usages " + usages[0].getId() + " and " + usages[1].getId());

		System.out.println("By id " + usages[0].getId() + ": " + em.createNamedQuery("Usage.findById", UsageImpl.class)
				.setParameter("id", usages[0].getId()).getSingleResult().getSpecification());
		System.out.println("By embargo expiration date " + usages[1].getEmbargoExpirationDate() + ": "
				+ em.createNamedQuery("Usage.findByEmbargoExpirationDate", UsageImpl.class)
						.setParameter("embargoExpirationDate", usages[1].getEmbargoExpirationDate()).getSingleResult().getSpecification());
		System.out.println("By specification: id " + em.createNamedQuery("Usage.findBySpecification", UsageImpl.class)
				.setParameter("specification", "Specification 0").getSingleResult().getId());

		em.getTransaction().begin();
		// The usage is still managed, so the commit writes the change without a merge.
		usages[0].setSpecification("Changed specification");
		em.getTransaction().commit();
		System.out.println("Changed usage " + usages[0].getId() + ", version " + usages[0]._persistence_get_updatedTime());

		em.getTransaction().begin();
		em.remove(usages[1]);
		em.getTransaction().commit();
		System.out.println("Removed usage, its id is now " + usages[1].getId());

		// create=true connects to the in-memory Derby database named knowledgebase, creating it if
		// absent; the committed rows show only if the persistence unit writes to this same
		// database.
		QueryResults results = new SQLQueryableImpl("jdbc:derby:memory:knowledgebase;create=true", "", "")
				.executeQuery("SELECT id, Specification, EmbargoExpirationDate FROM Usage");
		System.out.println(results.getRowCount() + " row(s) in Usage");
		for (String column : results.getColumnNames()) {
			System.out.println(column + ": " + results.getValues(column));
		}
	}
}
