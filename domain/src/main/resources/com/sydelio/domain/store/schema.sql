CREATE TABLE IF NOT EXISTS accounts (
    id TEXT PRIMARY KEY,
    name TEXT NOT NULL,
    currency TEXT NOT NULL,
    unit_of_measure TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS locations (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS users (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL UNIQUE,
    location_id TEXT REFERENCES locations(id)
);

CREATE TABLE IF NOT EXISTS user_permissions (
    user_id TEXT NOT NULL REFERENCES users(id),
    permission TEXT NOT NULL,
    PRIMARY KEY (user_id, permission)
);

CREATE TABLE IF NOT EXISTS categories (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS commodities (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    category_id TEXT REFERENCES categories(id),
    name TEXT NOT NULL,
    button_name TEXT,
    unit_of_measure TEXT NOT NULL DEFAULT 'Pound',
    is_vehicle INTEGER NOT NULL DEFAULT 0,
    text_color TEXT,
    background_color TEXT,
    purchasable INTEGER NOT NULL DEFAULT 1,
    sellable INTEGER NOT NULL DEFAULT 0,
    public_price INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS customers (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT,
    first_name TEXT, last_name TEXT, company_name TEXT, account_number TEXT, tax_id TEXT,
    license_number TEXT, license_expiry TEXT, date_of_birth TEXT,
    address1 TEXT, address2 TEXT, town TEXT, region TEXT, postcode TEXT, country TEXT,
    phone TEXT, email TEXT, price_list_id TEXT, front_picture TEXT, back_picture TEXT,
    created_at TEXT NOT NULL DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ','now')),
    deleted INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS buyers (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL,
    account_number TEXT, tax_id TEXT, phone TEXT, email TEXT,
    address1 TEXT, address2 TEXT, town TEXT, region TEXT, postcode TEXT, country TEXT
);

CREATE TABLE IF NOT EXISTS carriers (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL,
    account_number TEXT, tax_id TEXT, phone TEXT, email TEXT,
    address1 TEXT, address2 TEXT, town TEXT, region TEXT, postcode TEXT, country TEXT
);

-- Tickets (purchases) are made by a part of the larger program outside this slice.
CREATE TABLE IF NOT EXISTS tickets (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    location_id TEXT REFERENCES locations(id),
    number INTEGER NOT NULL,
    customer_id TEXT REFERENCES customers(id),
    created_at TEXT NOT NULL,
    payment_method TEXT NOT NULL DEFAULT 'Cash',
    signature BLOB,
    signed_at TEXT,
    receipt TEXT
);

CREATE TABLE IF NOT EXISTS ticket_lines (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    ticket_id TEXT NOT NULL REFERENCES tickets(id),
    commodity_id TEXT NOT NULL REFERENCES commodities(id),
    weight TEXT NOT NULL,
    price TEXT NOT NULL,
    amount TEXT NOT NULL
)
;

-- 002_counterparties
CREATE TABLE IF NOT EXISTS vehicles (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    customer_id TEXT NOT NULL REFERENCES customers(id),
    plate_number TEXT, brand TEXT, model TEXT, color TEXT, production_year INTEGER,
    registration_year TEXT, total_weight INTEGER, body_number TEXT,
    picture TEXT, picture_added_by TEXT, picture_added_at TEXT
);
