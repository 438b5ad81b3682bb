/*
 * Tests UsageImpl against the knowledgebase persistence unit and TransactionLogger's output. One
 * static factory serves all tests, while each test instance gets its own EntityManager. Log
 * messages gather in one static list for the whole class, so tests check that a message is present
 * rather than counting entries. Each test uses its own specifications and dates, so single-result
 * queries stay unambiguous when other tests' rows are present.
 */
package vars.knowledgebase.jpa;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vars.jpa.TransactionLogger;

class UsageImplTest {

	static final EntityManagerFactory factory = Persistence.createEntityManagerFactory("knowledgebase");
	static final List<String> logged = new ArrayList<>();
	final EntityManager em = factory.createEntityManager();

	@BeforeAll
	static void captureLog() {
		// The handler attaches by name to the logger TransactionLogger uses, once per class run.
		Logger.getLogger(TransactionLogger.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	static UsageImpl usage(String specification, Date embargoExpirationDate) {
		UsageImpl usage = new UsageImpl();
		usage.setSpecification(specification);
		usage.setEmbargoExpirationDate(embargoExpirationDate);
		return usage;
	}

	/**
	 * Only the metadata is persisted; the usage goes in by cascade and is read back through
	 * getUsage.
	 */
	UsageImpl persistUsage(String specification, Date embargoExpirationDate) {
		ConceptMetadataImpl conceptMetadata = new ConceptMetadataImpl();
		conceptMetadata.setUsage(usage(specification, embargoExpirationDate));
		em.getTransaction().begin();
		em.persist(conceptMetadata);
		em.getTransaction().commit();
		return (UsageImpl) conceptMetadata.getUsage();
	}

	@Test
	void persistsUsageWithItsConceptMetadata() {
		UsageImpl usage = persistUsage("persisted", new Date(1000));
		// The usage's id is expected to equal the NextID value stored for the Usage row after the
		// insert.
		Number nextId = (Number) em.createNativeQuery("SELECT NextID FROM UniqueID WHERE TableName = ?")
				.setParameter(1, "Usage").getSingleResult();
		assertEquals(nextId.longValue(), usage.getId());
		assertNotNull(usage._persistence_get_updatedTime());
		assertSame(usage, usage.getConceptMetadata().getUsage());
		assertTrue(logged.contains("Inserted UsageImpl " + usage.getId()));
	}

	@Test
	void namedQueriesFindTheirUsage() {
		UsageImpl usage = persistUsage("found", new Date(2000));
		persistUsage("not found", new Date(3000));
		// assertSame holds because this EntityManager returns its managed instance; the second
		// usage shows that each query filters.
		assertSame(usage, em.createNamedQuery("Usage.findById").setParameter("id", usage.getId()).getSingleResult());
		assertSame(usage, em.createNamedQuery("Usage.findByEmbargoExpirationDate")
				.setParameter("embargoExpirationDate", new Date(2000)).getSingleResult());
		assertSame(usage, em.createNamedQuery("Usage.findBySpecification").setParameter("specification", "found").getSingleResult());
	}

	@Test
	void changeIsWrittenWithANewVersion() throws InterruptedException {
		UsageImpl usage = persistUsage("before", new Date(4000));
		Timestamp version = usage._persistence_get_updatedTime();
		// The change is committed on the still-managed instance, so no merge is needed for it to
		// be written.
		Thread.sleep(2); // versions are timestamps in milliseconds
		em.getTransaction().begin();
		usage.setSpecification("after");
		em.getTransaction().commit();
		assertNotEquals(version, usage._persistence_get_updatedTime());
		assertEquals("after", em.createNativeQuery("SELECT Specification FROM Usage WHERE id = ?")
				.setParameter(1, usage.getId()).getSingleResult());
	}

	@Test
	void removedUsageIsLoggedAndLosesItsKey() {
		UsageImpl usage = persistUsage("removed", new Date(5000));
		// The id is kept first because removal clears it on the entity.
		Long id = usage.getId();
		em.getTransaction().begin();
		em.remove(usage);
		em.getTransaction().commit();
		assertNull(usage.getId());
		assertTrue(logged.contains("Deleted UsageImpl " + id));
		// A fresh EntityManager keeps the answer from coming out of the first one's persistence
		// context.
		assertNull(factory.createEntityManager().find(UsageImpl.class, id));
	}

	@Test
	void usagesCompareByEmbargoDateAndSpecificationOnly() {
		UsageImpl usage = usage("same", new Date(1));
		UsageImpl other = usage("same", new Date(1));
		// A different id must affect neither equals nor hashCode.
		other.setId(99L);
		assertEquals(usage, other);
		assertEquals(usage.hashCode(), other.hashCode());
		assertNotEquals(usage, usage("different", new Date(1)));
		// A null date on either side breaks equality, yet two usages with all fields null are
		// equal.
		assertNotEquals(usage, usage("same", null));
		assertNotEquals(usage("same", null), usage);
		assertEquals(usage(null, null), usage(null, null));
		assertNotEquals(usage, null);
		assertNotEquals(usage, new ConceptMetadataImpl());
	}

	@Test
	void changeEventsFireOnlyWithAListenerAndANewReference() {
		List<PropertyChangeEvent> events = new ArrayList<>();
		String specification = "specification";
		// The specification set here, before a listener is attached, fires nothing.
		UsageImpl usage = usage(specification, null);
		usage._persistence_setPropertyChangeListener(events::add);
		// Setting the same reference fires nothing; a new but equal String fires one event whose
		// old value is the original reference.
		usage.setSpecification(specification);
		usage.setSpecification(new String(specification));
		assertEquals(1, events.size());
		assertEquals("specification", events.get(0).getPropertyName());
		assertSame(specification, events.get(0).getOldValue());
	}
}
