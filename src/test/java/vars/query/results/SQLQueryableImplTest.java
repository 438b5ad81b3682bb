/*
 * Checks SQLQueryableImpl over JDBC against rows written through the knowledgebase persistence
 * unit, so its URL must name the same Derby database the unit writes to. It also checks how each
 * method reports a failing query, and that executeQueryFunction returns the supplier's value.
 */
package vars.query.results;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.jupiter.api.Test;

import vars.knowledgebase.jpa.ConceptMetadataImpl;
import vars.knowledgebase.jpa.UsageImpl;

class SQLQueryableImplTest {

	final SQLQueryable queryable = new SQLQueryableImpl("jdbc:derby:memory:knowledgebase;create=true", "", "");

	@Test
	void executeQueryReadsTheRowsThatTheEntitiesWrote() throws Exception {
		EntityManager em = Persistence.createEntityManagerFactory("knowledgebase").createEntityManager();
		UsageImpl usage = new UsageImpl();
		usage.setSpecification("queried");
		ConceptMetadataImpl conceptMetadata = new ConceptMetadataImpl();
		conceptMetadata.setUsage(usage);
		em.getTransaction().begin();
		em.persist(conceptMetadata);
		em.getTransaction().commit();
		QueryResults results = queryable.executeQuery("SELECT id, Specification FROM Usage");
		// Derby returns unquoted identifiers in upper case, in SELECT order.
		assertEquals(java.util.List.of("ID", "SPECIFICATION"), results.getColumnNames());
		// The columns are parallel lists: the usage's row index is found in ID and read from
		// SPECIFICATION, and indexOf needs the ID objects to equal the Long id.
		assertEquals("queried", results.getValues("SPECIFICATION").get(results.getValues("ID").indexOf(usage.getId())));
		// JPQL COUNT returns a Long, so the row count is cast to long and boxed to compare equal.
		assertEquals(em.createQuery("SELECT COUNT(u) FROM Usage u").getSingleResult(), (long) results.getRowCount());
	}

	@Test
	void badSqlFailsCheckedFromExecuteQueryAndUncheckedFromExecuteQueryFunction() {
		assertThrows(SQLException.class, () -> queryable.executeQuery("SELECT nothing FROM Nowhere"));
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> queryable.executeQueryFunction("SELECT nothing FROM Nowhere", () -> fail("ran after a failed query")));
		assertInstanceOf(SQLException.class, e.getCause());
	}

	@Test
	void executeQueryFunctionReturnsTheFunctionResult() {
		// VALUES 1 yields one row, so the query succeeds and the supplier's value comes back.
		assertEquals("done", queryable.executeQueryFunction("VALUES 1", () -> "done"));
	}
}
